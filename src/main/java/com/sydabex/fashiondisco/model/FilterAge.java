package com.sydabex.fashiondisco.model;

/**
 * An age choice of the style filter; the choosers create it but keep nothing in it yet.
 */
public class FilterAge {
}
