package com.syrono.ai.keyboard.ime.grammar
