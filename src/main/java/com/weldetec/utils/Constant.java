/*
 * Holds a mutable static request URL whose last query parameter, XML, is left empty.
 */
package com.weldetec.utils;

public class Constant {


    public  static String URL = "https://engine.example:8443/EngineV10/Selector?USER=YOUR_USER&CODE=YOUR_CODE&GWTYPE=WEB&XML=";

}
