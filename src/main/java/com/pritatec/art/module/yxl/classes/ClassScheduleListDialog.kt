/*
 * Declares a class with no members beyond its default constructor.
 */
package com.pritatec.art.module.yxl.classes

class ClassScheduleListDialog
