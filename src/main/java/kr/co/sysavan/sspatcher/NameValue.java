/*
 * Read-only name and value pair, used as form fields by HttpRequestTask.
 */
package kr.co.sysavan.sspatcher;

interface NameValue {
	String getName();

	String getValue();
}
