package com.dravitro.imsdk.ui;
