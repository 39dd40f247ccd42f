package kr.co.sysavan.sspatcher;

import java.util.ArrayList;

/**
 * The rows read from the sibling apps' providers.
 */
public class EntryList extends ArrayList<CacheEntry> {
}
