/*
 * Declares an empty class with no members or behaviour.
 */
package com.just.mrwclient.plusin.request;

public class Placeholder {
}
