/*
 * Builds one purchasable ticket from a server JSON object: its identifiers, the tabs it covers,
 * the layout of its image and price labels, its price strings, a dialog image, visibility and
 * cancel-dialog text. It then looks up the stored purchase record by the Google Play item id.
 * Parsing runs inside one catch-all block, so the first failure stops it and every later field
 * keeps its Java default. The purchase lookup and the resets of status, message and selection
 * still run after a failure. The price getters substitute empty or "0" strings for missing values.
 */
package kr.co.sysavan.pinkfongtv.content;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;

import kr.co.sysavan.pinkfongtv.AppConfig;
import kr.co.sysavan.pinkfongtv.subscription.PurchaseRecord;
import kr.co.sysavan.sspatcher.FileUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ticket {

    public PurchaseRecord subscription = null;
    public String statusText = "";
    public String messageText = "";
    public boolean selected = false;
    public String ticketId;
    public String name;
    public String iapId;
    public String[] includeTabs;
    private WebData image;
    private Point imagePosition;
    private Point imageSize;
    private String listPriceAos;
    private Point originalPricePosition;
    private float originalPriceFontSize;
    private int originalPriceColor;
    private String priceAos;
    private Point salePricePosition;
    private float salePriceFontSize;
    private int salePriceColor;
    private WebData dialogImage;
    private boolean visible;
    private String actionUrl;
    private String[] cancelDialog;
    private String listPrice;
    private String price;

    public Ticket(JSONObject jsonObject) {

        try {
            // These three keys and include_tab are required; a missing one ends parsing before any
            // layout field is set.
            ticketId = jsonObject.getString("ticket_id");
            name = jsonObject.getString("name");
            iapId = jsonObject.getString("iap_id_googleplay");
            int j;
            int count;
            JSONArray tabArray;
            JSONArray imgPositionArray;
            JSONArray originalPricePositionArray;
            JSONArray salePricePositionArray;
            tabArray = jsonObject.getJSONArray("include_tab");
            count = tabArray.length();
            includeTabs = new String[count];
            for (j = 0; j < count; ++j) {
                includeTabs[j] = tabArray.getString(j);
            }

            imgPositionArray = jsonObject.optJSONArray("img_position");
            // A position needs at least two entries, read as x then y; a shorter or missing array
            // leaves the Point null.
            if ((imgPositionArray != null) && (imgPositionArray.length() > 1)) {
                imagePosition = new Point(imgPositionArray.getInt(0), imgPositionArray.getInt(1));
            }
            listPriceAos = jsonObject.optString("list_price_aos");
            originalPricePositionArray = jsonObject.optJSONArray("originalprice_font_position");
            if ((originalPricePositionArray != null) && (originalPricePositionArray.length() > 1)) {
                originalPricePosition = new Point(originalPricePositionArray.getInt(0), originalPricePositionArray.getInt(1));
            }
            // The server font size is scaled by 1.8, so 20 becomes 36.0; a missing size gives 0.
            originalPriceFontSize = jsonObject.optInt("originalprice_font_size", 0) * 1.8f;
            String color = jsonObject.optString("originalprice_font_color", "#000000");
            // Color.parseColor throws on an unrecognized string, which ends parsing. An explicitly
            // empty value skips the parse and leaves the color at 0.
            if (color.length() > 0) {
                originalPriceColor = Color.parseColor(color);
            }

            priceAos = jsonObject.optString("price_aos");
            salePricePositionArray = jsonObject.optJSONArray("saleprice_font_position");
            if ((salePricePositionArray != null) && (salePricePositionArray.length() > 1)) {
                salePricePosition = new Point(salePricePositionArray.getInt(0), salePricePositionArray.getInt(1));
            }
            salePriceFontSize = jsonObject.optInt("saleprice_font_size", 0) * 1.8f;
            if (jsonObject.optString("saleprice_font_color", "#000000").length() > 0) {
                salePriceColor = Color.parseColor(jsonObject.optString("saleprice_font_color", "#000000"));
            }

            dialogImage = WebData.fromJson(jsonObject.optJSONObject("dialog_img"));
            loadImage(jsonObject);

            // Only the exact string TRUE makes the ticket visible; lowercase true or a missing key
            // leaves it hidden.
            visible = "TRUE".equals(jsonObject.optString("aos_visible"));
            actionUrl = jsonObject.optString("action_url");

            JSONArray cancelJSONArray = jsonObject.optJSONArray("cancel_dialog");
            if (cancelJSONArray != null) {
                // Without the cancel_dialog array, getCancelDialog returns null.
                cancelDialog = new String[cancelJSONArray.length()];
                for (int i = 0; i < cancelDialog.length; ++i) {
                    cancelDialog[i] = cancelJSONArray.getString(i);
                }
            }

            listPrice = jsonObject.optString("list_price");
            price = jsonObject.optString("price");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This runs even when parsing failed, in which case iapId may still be null.
        subscription = PurchaseRecord.load(iapId);
        statusText = "";
        messageText = "";
        selected = false;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean hasDialog() {
        return !dialogImage.url.equals("");
    }

    public String getDialogImagePath() {
        return FileUtil.resolveFile(dialogImage.localPath).getAbsolutePath();
    }

    public String[] getCancelDialog() {
        return cancelDialog;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    /**
     * Reads the required img object, then sets imageSize from img_size when that key is given, or
     * otherwise from the downloaded image's pixel bounds scaled by the screen scale.
     */
    private void loadImage(JSONObject jsonObject) throws JSONException {

        JSONObject imgJSONObject = jsonObject.getJSONObject("img");
        image = WebData.fromJson(imgJSONObject);
        String imgSize = jsonObject.optString("img_size");
        if (!imgSize.equals("")) {
            // "320, 180" gives a width of 320 and a height of 180. A value without a comma, or
            // with non-numeric parts, throws and ends the constructor's parsing with imageSize
            // still null.
            String imgSizeX = imgSize.split(",")[0].trim();
            int imgSizeWidth = Integer.parseInt(imgSizeX);
            String imgSizeY = imgSize.split(",")[1].trim();
            int imgSizeHeight = Integer.parseInt(imgSizeY);

            imageSize = new Point(imgSizeWidth, imgSizeHeight);
        } else {
            if (FileUtil.resolveFile(image.localPath).exists() && FileUtil.resolveFile(image.localPath).isFile()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inJustDecodeBounds fills outWidth and outHeight without decoding pixels, so
                // decodeFile returns null here and only the options are used.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(FileUtil.resolveFile(image.localPath).getAbsolutePath(), options);
                // The scale is applied before the result is cast to int.
                imageSize = new Point((int) (AppConfig.screenScale * options.outWidth), (int) (AppConfig.screenScale * options.outHeight));
            } else {
                // With no image file on disk yet, the size is 0 by 0.
                imageSize = new Point(0, 0);
            }
        }
    }

    public WebData getImage() {
        return image;
    }

    public Point getImagePosition() {
        return imagePosition;
    }

    public Point getImageSize() {
        return imageSize;
    }

    public String getListPriceAos() {
        // Parsing that failed earlier leaves this null, so it is replaced with an empty string,
        // which is kept.
        if (listPriceAos == null) {
            listPriceAos = "";
        }
        return listPriceAos;
    }

    public Point getOriginalPricePosition() {
        return originalPricePosition;
    }

    public float getOriginalPriceFontSize() {
        return originalPriceFontSize;
    }

    public int getOriginalPriceColor() {
        return originalPriceColor;
    }

    public String getPriceAos() {
        if (priceAos == null) {
            priceAos = "";
        }
        return priceAos;
    }

    public Point getSalePricePosition() {
        return salePricePosition;
    }

    public float getSalePriceFontSize() {
        return salePriceFontSize;
    }

    public int getSalePriceColor() {
        return salePriceColor;
    }

    public String getListPrice() {
        // A missing or empty price becomes "0", which is also stored back into the field; getPrice
        // below does the same.
        if (TextUtils.isEmpty(listPrice)) {
            listPrice = "0";
        }
        return listPrice;
    }

    public String getPrice() {
        if (TextUtils.isEmpty(price)) {
            price = "0";
        }
        return price;
    }
}
