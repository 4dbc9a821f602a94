/*
 * The two lists run in parallel: index i of clues and index i of answers belong to the same level.
 */
package com.ixtera.wasla.free;

import java.util.ArrayList;

/**
 * One group element of assets/LevelData.xml: the clues and answers of its levels, in order.
 */
public class LevelGroup {
	ArrayList<String> clues = new ArrayList<String>();
	ArrayList<String> answers = new ArrayList<String>();
}
