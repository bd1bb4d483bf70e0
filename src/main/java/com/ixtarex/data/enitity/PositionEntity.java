/*
 * Not Serializable; city stays null when LocationTask finds none.
 */
package com.ixtarex.data.enitity;

/**
 * One location fix and the city found for it.
 */
public class PositionEntity {

	public String city;
	public double latitue;
	public double longitude;
}
