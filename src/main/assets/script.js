/* Kept by AppBootstrap and run in pages: window.playVideo() hands the page's video to the app's
   player through the window.kite bridge (WebViewFragment.JsBridge). It runs as a javascript: URL,
   whose line breaks are dropped: block comments only. */
(function () {
    if (window.playVideo) {
        return;
    }

    /* The largest visible <video> of the page, or null. */
    function findVideo() {
        var videos = document.getElementsByTagName('video');
        var best = null;
        var bestArea = 0;
        for (var i = 0; i < videos.length; i++) {
            var rect = videos[i].getBoundingClientRect();
            var area = rect.width * rect.height;
            if (area > bestArea) {
                best = videos[i];
                bestArea = area;
            }
        }
        return best;
    }

    window.playVideo = function () {
        try {
            var video = findVideo();
            if (video === null) {
                /* No video element in this document (e.g. it plays in a frame): play above the page. */
                window.kite.playVideoInTop();
                return;
            }
            video.pause();
            var rect = video.getBoundingClientRect();
            if (rect.top < 0 || rect.bottom > window.innerHeight) {
                video.scrollIntoView();
                rect = video.getBoundingClientRect();
            }
            /* The player covers the video where it stands, in CSS pixels of the viewport. */
            window.kite.showVideo(Math.round(rect.left), Math.round(rect.top),
                Math.round(rect.width), Math.round(rect.height));
        } catch (e) {
            window.kite.toastVideoError();
        }
    };
})();
