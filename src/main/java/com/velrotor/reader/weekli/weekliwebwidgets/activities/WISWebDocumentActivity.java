/*
 * Opens a brochure or publication in a full-screen web view, using a stored offline copy when
 * allowed and the remote URL otherwise. onCreate takes the URL, identifier, product type and
 * browser configuration from the launching intent or, after recreation, from the saved bundle,
 * then calls loadDocument. loadDocument fetches the stored documents of that type and passes them
 * to handleBrochure or handlePublication, which pick either the matching service or
 * WISWebDocumentBrowser. onSaveInstanceState writes the same values under the same keys.
 */
package com.velrotor.reader.weekli.weekliwebwidgets.activities;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.velrotor.reader.weekli.R;
import com.velrotor.reader.weekli.weekliwebwidgets.download.WISDocumentBrowserConf;
import com.velrotor.reader.weekli.weekliwebwidgets.services.EdgeToEdgeDisplay;
import com.velrotor.reader.weekli.weekliwebwidgets.services.WISBrochureDocument;
import com.velrotor.reader.weekli.weekliwebwidgets.services.WISBrochureService;
import com.velrotor.reader.weekli.weekliwebwidgets.services.WISDefinitions;
import com.velrotor.reader.weekli.weekliwebwidgets.services.WISProductServices;
import com.velrotor.reader.weekli.weekliwebwidgets.services.WISPublicationDocument;
import com.velrotor.reader.weekli.weekliwebwidgets.services.WISPublicationService;
import com.velrotor.reader.weekli.weekliwebwidgets.webViews.WISWebDocumentBrowser;

import java.util.HashMap;

public class WISWebDocumentActivity extends AppCompatActivity {
    /**
     * Keys shared by the launching intent and the saved bundle; callers must use them when
     * starting this activity.
     */
    public static final String BROCHURE_URL_TAG = "brochureUrlTag";
    public static final String IDENTIFIER_TAG = "identifierTag";
    public static final String PRODUCT_TYPE_TAG = "productTypeTag";
    public static final String DOCUMENT_BROWSER_CONF_TAG = "documentBrowserConf";

    private String url;
    private int identifier;
    private int productType;
    private WISDocumentBrowserConf documentConf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The bar is hidden and fullscreen is requested only when the theme supplies an action
        // bar; without one the window flags are left unchanged.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_brochure_view);
        // Must follow setContentView, since the container view can only be found once the layout
        // is inflated.
        EdgeToEdgeDisplay.adjustContentConstraintsForBars(findViewById(R.id.brochureViewCnt));

        // A null bundle means first launch, so the values come from the intent; missing int extras
        // default to 0.
        if (savedInstanceState == null) {
            url = getIntent().getStringExtra(BROCHURE_URL_TAG);
            identifier = getIntent().getIntExtra(IDENTIFIER_TAG, 0);
            productType = getIntent().getIntExtra(PRODUCT_TYPE_TAG, 0);
            documentConf = getIntent().getParcelableExtra(DOCUMENT_BROWSER_CONF_TAG);
        } else {
            url = savedInstanceState.getString(BROCHURE_URL_TAG);
            identifier = savedInstanceState.getInt(IDENTIFIER_TAG);
            productType = savedInstanceState.getInt(PRODUCT_TYPE_TAG);
            documentConf = savedInstanceState.getParcelable(DOCUMENT_BROWSER_CONF_TAG);
        }

        loadDocument(WISDefinitions.ProductType.fromInt(productType));
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        if (url != null) {
            savedInstanceState.putString(BROCHURE_URL_TAG, url);
        }
        savedInstanceState.putInt(IDENTIFIER_TAG, identifier);
        savedInstanceState.putInt(PRODUCT_TYPE_TAG, productType);
        if (documentConf != null) {
            savedInstanceState.putParcelable(DOCUMENT_BROWSER_CONF_TAG, documentConf);
        }
        super.onSaveInstanceState(savedInstanceState);
    }

    private void loadDocument(WISDefinitions.ProductType type) {
        // Only the brochure and publication types load anything; any other type returns without
        // loading.
        if (type == WISDefinitions.ProductType.WISProductTypeBrochure) {
            HashMap<Integer, WISBrochureDocument> documents = WISProductServices.getProductDocument(getApplicationContext(),
                    WISDefinitions.ProductType.WISProductTypeBrochure);
            handleBrochure(documents);
        } else if (type == WISDefinitions.ProductType.WISProductTypePublication) {
            HashMap<Integer, WISPublicationDocument> documents = WISProductServices.getProductDocument(getApplicationContext(),
                    WISDefinitions.ProductType.WISProductTypePublication);
            handlePublication(documents);
        }
    }

    private void handleBrochure(HashMap<Integer, WISBrochureDocument> brochures) {
        // The offline copy is used only when a configuration exists and its flag is set; a null
        // documentConf always takes the web path.
        final boolean loadDocument = documentConf != null && documentConf.isLoadOfflineDocumentOnOpenDocumentViewer();

        // Example: identifier 42 present in the map with the flag on opens the offline copy;
        // identifier 42 missing from the map, or the flag off, loads url through the browser with
        // catchOffline enabled.
        if (brochures.containsKey(identifier) && loadDocument) {
            WISBrochureService.getInstance().documentWebView(this, findViewById(R.id.wvBrochureView), identifier);
        } else {
            WISWebDocumentBrowser.getInstance().activity(this).webView(findViewById(R.id.wvBrochureView))
                    .documentBrowserConf(documentConf).catchOffline(true).url(url).start();
        }
    }

    private void handlePublication(HashMap<Integer, WISPublicationDocument> publications) {
        // Same choice as handleBrochure, but made against stored publications and the publication
        // service.
        final boolean loadDocument = documentConf != null && documentConf.isLoadOfflineDocumentOnOpenDocumentViewer();

        if (publications.containsKey(identifier) && loadDocument) {
            WISPublicationService.getInstance().documentWebView(this, findViewById(R.id.wvBrochureView), identifier);
        } else {
            WISWebDocumentBrowser.getInstance().activity(this).webView(findViewById(R.id.wvBrochureView))
                    .documentBrowserConf(documentConf).catchOffline(true).url(url).start();
        }
    }
}
