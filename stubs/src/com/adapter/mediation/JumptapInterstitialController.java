package com.adapter.mediation;

/**
 * Stand-in for the Flurry SDK's JumptapInterstitialController: only the type its listeners and controls refer to.
 */
class JumptapInterstitialController {
}
