package kr.co.sysavan.sspabout;

/**
 * The page kinds that choose the title images in AboutParentActivity.
 */
public enum AboutPageType { TO_PARENT, HELP, NOTICE, PRIVACY, TERMS }
