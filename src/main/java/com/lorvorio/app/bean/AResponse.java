/*
 * An empty class with no fields or methods, so it carries no data.
 */
package com.lorvorio.app.bean;

public class AResponse {
}
