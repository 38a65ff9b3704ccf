package com.brabevex.app.pad;

/**
 * Only named as the element type of PadHomeActivity.familyViews, which nothing fills.
 */
class FamilyNodeView {
}
