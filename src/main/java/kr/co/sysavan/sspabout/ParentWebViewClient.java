package kr.co.sysavan.sspabout;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ParentWebViewClient extends WebViewClient {
    final AboutParentActivity activity;

    ParentWebViewClient(AboutParentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        if (url.startsWith("http://"))
        {
            return false;
        }
        else
        {
            // Built for every non-http URL, but started only by the final else branch.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // EXTRA_APPLICATION_ID names this app to the browser so its links can reuse one
            // browser window.
            intent.putExtra(Browser.EXTRA_APPLICATION_ID, activity.getPackageName());

            if (url.startsWith("sms:"))
            {
                Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                try
                {
                    activity.startActivity(smsIntent);
                }
                catch (ActivityNotFoundException e)
                {
                    // No messaging app on this device; nothing to open.
                }
            }
            else if (url.startsWith("tel:"))
            {
                Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse(url));
                activity.startActivity(phoneIntent);
            }
            else if (url.startsWith("mailto:"))
            {
                // Only the address from the URL is sent; no debug text is attached.
                Intent mailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                try
                {
                    activity.startActivity(mailIntent);
                }
                catch (ActivityNotFoundException e)
                {
                    // No mail app on this device; nothing to open.
                }
            }
            else
            {
                try
                {
                    // This branch and the sms and mailto branches catch a missing handler. The tel
                    // start above is not guarded.
                    activity.startActivity(intent);
                }
                catch (ActivityNotFoundException e)
                {
                    // False hands the URL back to the WebView to load when no app can open it.
                    return false;
                }
            }
        }

        // True stops the WebView from loading the URL, including when an sms or mail start failed
        // and was ignored.
        return true;
    }
}
