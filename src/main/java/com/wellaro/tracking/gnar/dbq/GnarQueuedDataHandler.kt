package com.wellaro.tracking.gnar.dbq

import com.wellaro.tracking.GnarUploadProcessor
import queue.DataHandler

/**
 * GnarQueuedDataHandler class execute FileProcessor or Server upload JSON events from queue file in storage
 */
class GnarQueuedDataHandler(gnarUploadHandler: GnarUploadProcessor) :
  DataHandler(uploadProcessor = gnarUploadHandler)
