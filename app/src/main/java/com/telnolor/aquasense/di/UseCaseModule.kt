package com.telnolor.aquasense.di

import dagger.Module

@Module
object UseCaseModule
