/*
 * Declares an empty class; its instances carry no data and it defines no behavior.
 */
package com.jy.toutiao.model.entity.channel;

public class ChannelEvent {
}
