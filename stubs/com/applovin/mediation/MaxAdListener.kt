// Stand-in for AppLovin MAX (com.applovin.mediation), which no served package provides: no ad serving.
// The app only hands a listener over, so the listener type declares no callbacks.
package com.applovin.mediation

interface MaxAdListener
