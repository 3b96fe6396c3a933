/*
 * Declares an empty public class with no fields or methods.
 */
package com.calnotix.pinban.student.widget;

public class FullyLinearLayoutManager {
}
