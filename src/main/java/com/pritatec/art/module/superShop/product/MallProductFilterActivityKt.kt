/*
 * Status codes used by the filter screen, matching the typeCode values in ActivityStatus.
 */
package com.pritatec.art.module.superShop.product

const val STATUS_ALL = ""
const val STATUS_DOWN_AMLL = "0"
const val STATUS_UP_AMLL = "1"
