/*
 * Declares an empty class with no fields or methods.
 */
package com.calnotix.pinban.student.service;

public class CountDownService {
}
