// Stand-in for Firebase's AnalyticsConnector interface.
package com.google.firebase.analytics.a;

public interface a_2 {
}
