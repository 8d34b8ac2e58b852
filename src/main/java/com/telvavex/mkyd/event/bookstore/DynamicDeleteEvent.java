/*
 * Declares an empty class, so an instance carries nothing beyond its type.
 */
package com.telvavex.mkyd.event.bookstore;

public class DynamicDeleteEvent {
}
