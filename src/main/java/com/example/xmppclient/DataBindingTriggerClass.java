/*
 * Declares an empty public class with no fields, methods or explicit constructors.
 */
package com.example.xmppclient;

public class DataBindingTriggerClass {
}
