/*
 * Declares a final class with an empty body and no fields, methods or constructors of its own.
 */
package com.example.xmppclient;

public final class XMPPApplication_ComponentTreeDeps {
}
