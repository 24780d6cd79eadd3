/*
 * Declares an empty type with no fields or methods, so instances carry no data.
 */
package com.dalvolix.dalvolix.bean;

public class SpecificationsListBean {
}
