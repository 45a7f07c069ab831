/*
 * Declares an empty bean type with no fields and no methods.
 */
package com.lorvorio.app.bean;

public class PublishBean {

}
