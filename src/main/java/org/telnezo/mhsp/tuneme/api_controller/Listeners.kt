package org.telnezo.mhsp.tuneme.api_controller

class Listeners {

    /**
     * One string callback: API_Controller hands it the Constant.REQ_* marker of a finished fetch
     * or the server's reply to a post; adapters use it for their own messages too.
     */
    interface Listener {
        fun onComplete(response: String)
    }
}
