/*
 * Tests two library pieces under Robolectric with native graphics. The first test lays out a grid:
 * it wraps a plain seven-item ArrayAdapter in a GridAdapter, attaches it to an SSGridView and lets
 * the main looper lay it out. It then checks that the grid's children are rows of column-wide
 * cells, and that a later change to the source adapter reflows the last row. The second test
 * decodes PNG bytes made by png() into ImageDrawables that share one BitmapCacheManager. It checks
 * that equal bytes yield one shared bitmap, and that a released bitmap is recycled once later
 * loads push the cache past its size.
 */
package kr.co.sysavan.halib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HalibTest {

	@Test
	public void gridLaysOutTheAdaptersItemsInColumns() {
		// setup() drives the activity to resumed, so the content view set below is attached to a
		// window that gets measured and laid out.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

		ArrayAdapter<String> songs = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				new ArrayList<String>(Arrays.asList("a", "b", "c", "d", "e", "f", "g"))) {
			// Forces every cell's layout width to the same 100 px passed to setColumnWidth, so the
			// margin and position numbers asserted below hold.
			@Override
			public View getView(int position, View cell, ViewGroup row) {
				View view = super.getView(position, cell, row);
				view.getLayoutParams().width = 100;	// the column's width
				return view;
			}
		};
		// The grid's children are the row LinearLayouts that GridAdapter builds from the songs
		// adapter, as the row assertions below read them.
		SSGridView grid = new SSGridView(activity);
		GridAdapter rows = new GridAdapter(activity, grid, songs);
		rows.setColumnWidth(100);
		grid.setAdapter(rows);
		activity.setContentView(grid, new ViewGroup.LayoutParams(330, 600));
		// Runs the posted layout and adapter work, so that the rows exist before the assertions.
		shadowOf(Looper.getMainLooper()).idle();

		// 330 px hold three 100 px columns: 7 items make rows of 3, 3 and 1
		assertEquals(3, grid.getChildCount());
		assertEquals("abc", texts((LinearLayout) grid.getChildAt(0)));
		assertEquals("def", texts((LinearLayout) grid.getChildAt(1)));
		assertEquals("g", texts((LinearLayout) grid.getChildAt(2)));
		// the 30 px left over go to the cells' margins, 5 on each side
		assertEquals(5, ((LinearLayout.LayoutParams) grid.getChildAt(0).findViewById(android.R.id.text1).getLayoutParams()).leftMargin);
		// each cell is a column wide, so the row's three show side by side
		View third = ((LinearLayout) grid.getChildAt(0)).getChildAt(2);
		// Each cell takes 100 px plus 5 px of margin on each side, 110 in all, so the third cell
		// starts at 2 × 110 + 5 = 225 and ends at 325.
		assertEquals(100, third.getWidth());
		assertEquals(325, third.getRight());

		// a change in the adapter reaches the grid
		songs.add("h");
		// The grid only shows the change after the looper has run; "h" fills the last row up to
		// "gh".
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("gh", texts((LinearLayout) grid.getChildAt(2)));
	}

	/**
	 * Concatenates the rows' cell texts in child order; every child is cast to TextView.
	 */
	private static String texts(LinearLayout row) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < row.getChildCount(); i++) {
			sb.append(((TextView) row.getChildAt(i)).getText());
		}
		return sb.toString();
	}

	@Test
	public void bitmapCacheReturnsTheCachedBitmapAndEvictsPastItsSize() {
		// One cache instance is passed to every load below, so all four drawables share and
		// compete for the same budget.
		BitmapCacheManager cache = new BitmapCacheManager();
		cache.setMaxBytes(150 * 100);	// pixels: one 100x100 bitmap and a half

		ImageDrawable red = ImageDrawable.fromByteArray(cache, png(Color.RED), false, false);
		ImageDrawable redAgain = ImageDrawable.fromByteArray(cache, png(Color.RED), false, false);
		Bitmap redBitmap = red.getBitmap();
		assertEquals(100, redBitmap.getWidth());
		// The same object, not an equal copy, proves the second load of identical bytes was served
		// from the cache.
		assertSame(redBitmap, redAgain.getBitmap());
		// Releasing both holders leaves the red bitmap unheld, which is what makes it evictable;
		// blue is never released, so it must survive.
		red.release();
		redAgain.release();

		// the blue one takes the cache past its size; the next load frees what nobody holds
		ImageDrawable blue = ImageDrawable.fromByteArray(cache, png(Color.BLUE), false, false);
		ImageDrawable green = ImageDrawable.fromByteArray(cache, png(Color.GREEN), false, false);
		assertTrue(redBitmap.isRecycled());
		assertFalse(blue.getBitmap().isRecycled());
		// Reading the centre pixel shows the green load decoded its own bytes rather than reusing
		// an evicted bitmap.
		assertEquals(Color.GREEN, green.getBitmap().getPixel(50, 50));
	}

	/**
	 * Fills a 100x100 ARGB_8888 bitmap with one colour and compresses it to PNG, so each colour
	 * gives distinct bytes that decode back to 100x100.
	 */
	private static byte[] png(int color) {
		Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}
}
