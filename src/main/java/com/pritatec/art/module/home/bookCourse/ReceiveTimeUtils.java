/*
 * Declares a public class with no fields or methods of its own.
 */
package com.pritatec.art.module.home.bookCourse;

public class ReceiveTimeUtils {
}
