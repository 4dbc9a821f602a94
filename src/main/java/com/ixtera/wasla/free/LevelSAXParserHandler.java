/*
 * SAX callback that builds LevelGroup objects as the parser walks the level XML. The parser calls
 * startElement for each tag in document order, and the finished list is read with getGroupList
 * once parsing returns.
 */
package com.ixtera.wasla.free;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads assets/LevelData.xml, &lt;levels&gt;&lt;group&gt;&lt;level clue="..." answer="..."/&gt;...,
 * into one LevelGroup per group element.
 */
public class LevelSAXParserHandler extends DefaultHandler {
	private ArrayList<LevelGroup> mGroupList = new ArrayList<LevelGroup>();
	private LevelGroup mGroup;

	public ArrayList<LevelGroup> getGroupList() {
		return mGroupList;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if (qName.equals("group")) {
			mGroup = new LevelGroup();
			mGroupList.add(mGroup);
		} else if (qName.equals("level")) {
			mGroup.clues.add(attributes.getValue("clue"));
			mGroup.answers.add(attributes.getValue("answer"));
		}
	}
}
