package com.renrarex.upload;

import java.net.URI;

/**
 * Web addresses the Mac edition opens in the browser.
 */
public final class LinkBuilder {

    /** The service's page for reporting an issue. */
    public static URI issueReportUri() throws Exception {
        return new URI(Utils.UPLOAD_URL + "report_issue");
    }
}
