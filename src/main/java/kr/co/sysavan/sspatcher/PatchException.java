/*
 * Checked exception type with an optional message; it adds no fields of its own.
 */
package kr.co.sysavan.sspatcher;

public class PatchException extends Exception {
  private static final long serialVersionUID = 1L;

  public PatchException() {
    super();
  }

  public PatchException(String msg) {
    super(msg);
  }
}
