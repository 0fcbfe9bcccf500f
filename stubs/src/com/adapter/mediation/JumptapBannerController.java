package com.adapter.mediation;

/**
 * Stand-in for the Flurry SDK's JumptapBannerController: only the type its listeners and controls refer to.
 */
class JumptapBannerController {
}
