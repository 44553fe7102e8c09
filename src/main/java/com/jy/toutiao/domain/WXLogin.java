/*
 * Declares an empty public class with no members.
 */
package com.jy.toutiao.domain;

public class WXLogin {
}
