/*
 * Groups one ranking row as public fields with no accessors; measurements and accumulations are
 * Strings, while rank and proImageID default to 0.
 */
package com.sydabex.fashiondisco.model;

public class ListRank {
	public int rank;
	public String gender;
	public String country;
	public String height;
	public String mm;
	public String inch;
	public String kirogram;
	public String size;
	public String name;
	public String totalAccumulation;
	public String monthAccumulation;
	public boolean people;
	public boolean shop;
	public int proImageID;
}
