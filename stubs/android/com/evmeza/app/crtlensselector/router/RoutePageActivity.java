// Stand-in for the pages of the app's page module (about us, parameter tables, fitting flow,
// fitting guides, trial lens systems), which is not in this source: a plain page that shows the
// title it was opened with and names the route and identifier PageRouter asked for.
package com.evmeza.app.crtlensselector.router;

import android.os.Bundle;
import android.widget.TextView;

import com.evmeza.app.crtlensselector.R;
import com.evmeza.app.crtlensselector.general.BaseActivity;

public class RoutePageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle params = getIntent().getBundleExtra("extra");
        setTitle(params.getString("title"));
        String text = "route: " + params.getString(PageRouter.PARAM_URL);
        if (params.getString("identifier") != null) {
            text += "\nidentifier: " + params.getString("identifier");
        }
        ((TextView) findViewById(R.id.routeTextView)).setText(text);
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_route_page;
    }
}
