/*
 * Declares no fields, constructors or methods; only Java's default constructor exists.
 */
package com.weldetec.model;

public class BaseModel {
}
