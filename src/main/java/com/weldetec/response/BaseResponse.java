/*
 * Empty supertype that most response models here extend; it declares no fields or methods.
 */
package com.weldetec.response;

public class BaseResponse {}
