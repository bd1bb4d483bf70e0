/*
 * Common serializable base of the data classes; each subclass declares its own serialVersionUID.
 */
package com.framework.base;

import java.io.Serializable;

/**
 * Base of the entities; Serializable so they can go through Intent extras.
 */
public class BaseEnitity implements Serializable {

	private static final long serialVersionUID = 2798862236317610211L;
}
