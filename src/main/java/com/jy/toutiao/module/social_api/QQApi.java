/*
 * Empty public class in the social API package that declares no members.
 */
package com.jy.toutiao.module.social_api;

public class QQApi {
}
