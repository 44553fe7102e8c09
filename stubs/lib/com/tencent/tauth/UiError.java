// Stand-in for the QQ open SDK (com.tencent.tauth.UiError): the error type of IUiListener.onError.
package com.tencent.tauth;

public class UiError {
}
