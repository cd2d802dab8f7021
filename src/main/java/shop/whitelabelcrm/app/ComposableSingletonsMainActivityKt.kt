package shop.whitelabelcrm.app
