package com.torrorio.app

import android.app.Application

class Aplicacao : Application()
