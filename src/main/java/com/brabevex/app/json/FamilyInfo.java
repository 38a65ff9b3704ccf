/*
 * Plain record of a titled group of FamilyNodeInfo entries, held by ConfigJson.family.
 */
package com.brabevex.app.json;

import java.util.List;

public class FamilyInfo
{
	public String title;
	public List<FamilyNodeInfo> nodes;
}
