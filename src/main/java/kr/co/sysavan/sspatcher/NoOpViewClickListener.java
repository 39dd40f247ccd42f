/*
 * View click handler whose empty body makes clicks on its view do nothing.
 */
package kr.co.sysavan.sspatcher;

import android.view.View;

class NoOpViewClickListener implements View.OnClickListener
{
    final Patcher patcher;

    NoOpViewClickListener(Patcher patcher) {
        this.patcher = patcher;
    }

    @Override
    public void onClick(View view) {

    }
}
