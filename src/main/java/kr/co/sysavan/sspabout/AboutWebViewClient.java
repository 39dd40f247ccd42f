package kr.co.sysavan.sspabout;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AboutWebViewClient extends WebViewClient {
    final AboutActivity activity;

    AboutWebViewClient(AboutActivity activity) {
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
            // This intent is built for every non-http URL but is started only in the final else
            // branch.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // EXTRA_APPLICATION_ID tells the browser which app sent the link, so repeated links
            // from this app can reuse one browser window.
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
                    // No messaging app is installed; the link is ignored.
                }
            }
            else if (url.startsWith("tel:"))
            {
                Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse(url));
                // ACTION_CALL places the call without a dialer confirmation and requires the
                // CALL_PHONE permission.
                activity.startActivity(phoneIntent);
            }
            else if (url.startsWith("mailto:"))
            {
                // no setType: Intent.setType would clear this mailto address
                Intent mailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                mailIntent.putExtra(Intent.EXTRA_TEXT, AboutActivity.buildDebugInfo(view.getContext()));
                try
                {
                    activity.startActivity(mailIntent);
                }
                catch (ActivityNotFoundException e)
                {
                    // No mail app is installed; the link is ignored.
                }
            }
            else
            {
                try
                {
                    activity.startActivity(intent);
                }
                catch (ActivityNotFoundException e)
                {
                    // When no app handles the scheme, returning false lets the WebView try to load
                    // the URL itself.
                    return false;
                }
            }
        }

        // True tells the WebView the URL was handled and must not be loaded, even if the sms or
        // mail start failed and was ignored.
        return true;
    }
}
