package com.wellaro.tracking.di

import com.google.firebase.perf.FirebasePerformance

class FirebasePerformanceModule {
    fun provideFirebasePerformance(): FirebasePerformance = FirebasePerformance.getInstance()
}
