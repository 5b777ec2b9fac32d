package com.pritatec.art.event;

/**
 * Desc:删除VIP卡
 */
public class DeleteVipCardEvent {
}
