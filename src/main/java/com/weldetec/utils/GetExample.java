package com.weldetec.utils;

/**
 * Declares an empty class with no fields or methods.
 */
public class GetExample {
}
