package com.weldetec.service;

/**
 * Declares an empty class with no fields or methods.
 */
public class HttpClient  {
}
